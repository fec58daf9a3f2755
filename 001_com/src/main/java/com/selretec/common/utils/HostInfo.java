/*
 * Declares one method that returns the host machine's BIOS GUID.
 */
package com.selretec.common.utils;

import com.microsoft.schemas._2003._10.serialization.Guid;

public interface HostInfo {
    Guid getBiosGuid();
}
