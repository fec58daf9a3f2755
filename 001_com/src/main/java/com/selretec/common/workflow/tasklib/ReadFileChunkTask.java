/*
 * Reads a file one chunk per run, so a repeated task can stream a file piece by piece. The first
 * run opens the file and a buffer of maxChunkSizeBytes. Each run adds up to that many bytes as a
 * new array to a queue, which poll drains oldest first. The run that reaches end of file closes
 * everything, and runs after that do nothing.
 */
package com.selretec.common.workflow.tasklib;

import com.selretec.common.workflow.internal.Task;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;

public class ReadFileChunkTask extends Task {

    final String fullPath;
    final int maxChunkSizeBytes;
    boolean entireFileHasBeenRead = false;
    FileInputStream fis;
    FileChannel fchannel;
    ByteBuffer buffer;
    LinkedList<byte[]> chunks = new LinkedList<byte[]>();
    
    public ReadFileChunkTask(String shortName, String description, String fullPath, int maxChunkSizeBytes) {
        super(shortName, description);
        this.fullPath = new String(fullPath);
        this.maxChunkSizeBytes = maxChunkSizeBytes;
    }
    
	@Override
	public void doIt() throws Exception {
	    if (this.entireFileHasBeenRead)
	        return;
	    
	    // First time through?  We have to open the file/buffer
	    if (null == fis) {
	        this.fis = new FileInputStream(this.fullPath);
	        this.fchannel = this.fis.getChannel();
	        // The buffer size caps each chunk. For example, a 10-byte file with a limit of 4 gives
	        // chunks of 4, 4 and 2 bytes over three runs, and a fourth run sees end of file.
	        this.buffer = ByteBuffer.allocate(this.maxChunkSizeBytes);
	    }
	    
	    buffer.clear();
	    
	    int read_result = fchannel.read(buffer);
	    if (read_result > 0) {
	        // Copied out into an array of exactly the bytes read, because the buffer is cleared
	        // and reused on the next run.
	        byte[] chunk = new byte[read_result];
            buffer.flip();
            buffer.get(chunk, 0, read_result);
            chunks.addLast(chunk);
	    } else if (read_result == 0) {
	        // nothing read this time; try again on the next call
	        return;
	    } else {
	        // end of file reached: release the buffer and close the file
	        this.entireFileHasBeenRead = true;
	        buffer = null;
	        fchannel.close();
	        fchannel = null;
	        fis.close();
	        fis = null;
	    }
	    
	}
	
	public byte[] poll() {
	    return chunks.poll();
	}
	
	public boolean getEntireFileHasBeenRead() {
	    return this.entireFileHasBeenRead;
	}

}
