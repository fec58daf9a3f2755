package com.selretec.common.utils.job;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.selretec.utils.retry.Retry;
import com.selretec.utils.retry.RetryFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;

/**
 * Removes a scsi or fibre device from the running kernel.
 * 
 * First, make sure that the device is not in use. Any I/O operations to the
 * device in use must be stopped and all mounted file systems on the device must be unmounted. The
 * device cannot be part of a multipath device that is in use. The logical unit is handled by the
 * equivalent of:
 * <pre>
 *    # echo 1 > /sys/block/<device_name>/device/delete
 * </pre>
 * For <device_name>, supply the device name (for example, sda). After issuing this command, no data
 * is exchanged with the logical unit. Removing large amounts of data takes time, so this waits
 * until the device node has disappeared before returning.
 */
public class BlockDeviceRemover {
  /**
   * Writes to the sysfs delete node, then blocks until the /dev node disappears or the SOFT2MIN
   * retry limit ends; a failed write throws before any waiting.
   */
  public static void remove(String filename, Log log) throws Exception {
    // Both "/dev/sda" and "sda" become "sda", which names both the /dev node and the /sys/block
    // entry.
    String deviceName = stripLeadingDev(filename);
    final File deviceNode = new File("/dev/" + deviceName);
    log.info("Deleting block device: " + deviceNode.getCanonicalPath());
    File deleterNode = new File("/sys/block/" + deviceName + "/device/delete");
    Files.write("1", deleterNode, Charsets.US_ASCII);

    Callable<Object> verifyDeviceIsGone = new Callable<Object>() {
      @Override
      public List<Object> call() throws Exception {
        // wait for the disk to be "properly removed" by waiting for the
        // device node to vanish
        log.info("...waiting for block device deletion to complete: " + deviceNode.getCanonicalPath());
        // While the node remains, the retrier is asked to run this check again; returning null
        // ends the wait.
        if (deviceNode.exists()) {
          Retry.restart();
        }
        return null;
      }
    };
    Retry retrier = RetryFactory.build(RetryFactory.Limit.SOFT2MIN);
    retrier.run(verifyDeviceIsGone);
    log.info("...block device deletion complete: " + deviceNode.getCanonicalPath());
  }

  static String stripLeadingDev(String string) {
    return string.replaceFirst("^/dev/", "");
  }

  private BlockDeviceRemover() {
  }
}
