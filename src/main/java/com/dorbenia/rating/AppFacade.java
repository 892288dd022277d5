package com.dorbenia.rating;

/**
 * What the app tells the rating library about itself.
 */
public interface AppFacade {
    String getApplicationName();

    String getApplicationPackagename();

    String getApplicationId();
}
