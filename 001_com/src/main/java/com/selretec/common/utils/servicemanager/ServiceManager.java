/*
 * Contract for checking, querying, starting and stopping system services by name.
 */
package com.selretec.common.utils.servicemanager;

public interface ServiceManager
{
    boolean   exists (String service);

    int    status (String service);
    int    start (String service);
    int    stop (String service);
}
