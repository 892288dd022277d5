package org.matomo.sdk;

import java.util.TreeMap;

/**
 * Stand-in for the Matomo Android SDK's TrackMe: parameters, by name, that go with a tracker's hits.
 */
public class TrackMe extends TreeMap<String, String> { }
