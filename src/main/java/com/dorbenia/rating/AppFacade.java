/*
 * Contract that gives rating code the app's name, package name and id.
 */
package com.dorbenia.rating;

public interface AppFacade {
    String getApplicationName();

    String getApplicationPackagename();

    String getApplicationId();
}
