package com.selretec.common.utils;

public enum StorageUnit {
	
	B(1), 
	KB(1024),
	MB(1024*1024),
	/**
	 * 1024*1024*1024 still fits in an int. TB needs the long literal because 2^40 overflows int
	 * arithmetic.
	 */
	GB(1024*1024*1024),
	TB(1024L*1024*1024*1024);

	private long bytes = 0;

	private StorageUnit(long bytes) {
		this.bytes = bytes;
	}
	
	public long getBytes() {
		return this.bytes;
	}
	
	/**
	 * Convert bytes (which we assume is an integral multiple of bytes) into an integral multiple of megabytes.
	 * Note that this will truncate any non-integral remainder from the result.
	 * @param bytes an amount in bytes (which, in this context, we assume is an integral multiple of bytes)
	 * @return an amount in megabytes (any non-integral remainder is truncated)
	 */
	public static long getSizeInMB(long bytes) {
		// Integer division truncates toward zero. For example, 1572864 bytes (1.5 MiB) gives 1.
		return bytes / MB.getBytes();
	}
}
