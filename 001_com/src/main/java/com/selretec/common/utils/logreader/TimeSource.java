package com.selretec.common.utils.logreader;

/**
 * I provide an abstraction around the current time, so that it can be
 * substituted.
 * 
 */
public interface TimeSource {
    long getCurrentTimeInMillis();
}
