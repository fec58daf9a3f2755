package com.selretec.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Blkid {

	private Blkid() {
		// non-instantiable
	}

	/**
	 *	Execute the blkid command once with all the given device paths as arguments.
	 *
	 *	Return a map with the same keys as the input list.  The values are BlkidEntries
	 *	that contain label and uuid tags.
	 */
	public static Map<String, BlkidEntry> retrieveBlkidTable(List<String> devices) throws Exception {
		return retrieveBlkidTable(devices, new DefaultCommandExecutor());
	}

	public static Map<String, BlkidEntry> retrieveBlkidTable(List<String> devices, CommandExecutor commandExecutor) throws Exception {

		Map<String, BlkidEntry> blkidTable = new HashMap<String, BlkidEntry>();

		for (String device : devices) {
			blkidTable.put(device, null);
		}

		List<String> command = new ArrayList<String>();
		command.add("blkid");
		command.add("-p");         // Use probe mode to clobber cached blkid info
		command.add("-s");
		command.add("LABEL");      // Limit output to just the labels
		command.add("-s");
		command.add("UUID");       // and uuids

		for (String device : blkidTable.keySet()) {
			command.add(device);
		}

		int exitValue = commandExecutor.exec(command, null);
		if (exitValue == 0) {
			for (String line : commandExecutor.getOutput()) {
				BlkidEntry blkidEntry = parse(line);
				if (blkidEntry != null && blkidTable.containsKey(blkidEntry.getDevice())) {
					blkidTable.put(blkidEntry.getDevice(), blkidEntry);
				}
			}
		}

		return Collections.unmodifiableMap(blkidTable);
	}

	/**
	 *	Parse the given line of blkid output and return a BlkidEntry
	 *	Output is expected to look like this:
	 *
	 *		/dev/sda:  UUID="0c84cd51-ed33-4af3-3bf2-dc43bb737069"
	 * 		/dev/sdf1: LABEL="sql" UUID="bc6b87a0-691e-1cdc-8f08-f985f63fa801"
	 *
	 */
	public static BlkidEntry parse(String line) {

		String[] fields = line.split(": ");
		if (fields.length < 2) {
			return null;
		}

		String device = fields[0];
		String label = null;
		String uuid = null;

		String[] tagFields = fields[1].split(" ");
		for (String tagField : tagFields) {
			String[] tagPair = tagField.split("=");

			// Skip fields that are not tag=value pairs
			if (tagPair.length >= 2) {
				String value = StringQuoter.unquote(tagPair[1]);
				if (tagPair[0].equals("LABEL")) {
					label = value;
				} else if (tagPair[0].equals("UUID")) {
					uuid = value;
				}
			}
		}

		return new BlkidEntry(device, label, uuid);
	}

	/**
	 *	Execute the blkid command and build an internal table
	 *	from the results.
	 */
	public static Map<String, BlkidEntry> retrieveBlkidTable(CommandExecutor commandExecutor) throws Exception {

		Map<String, BlkidEntry> blkidTable = new HashMap<String, BlkidEntry>();

		List<String> command = new ArrayList<String>();
		command.add("blkid");
		command.add("-c");
		command.add("/dev/null"); // force cache bypass

		int exitValue = commandExecutor.exec(command, null);
		if (exitValue == 0) {
			for (String line : commandExecutor.getOutput()) {
				BlkidEntry blkidEntry = parse(line);
				if (blkidEntry == null) {
					continue;
				}

				String device = blkidEntry.getDevice();
				if (isDmDevice(device)) {
					FileHelper fileHelper = new DefaultFileHelper();
					device = canonicalizeDmName(device, fileHelper);
					blkidEntry = new BlkidEntry(device, blkidEntry.getLabel(), blkidEntry.getUuid());
				}

				blkidTable.put(device, blkidEntry);
			}
		}

		return Collections.unmodifiableMap(blkidTable);
	}

	/**
	 *	Expect paths like /dev/dm-1; match them against the contents of
	 *	/dev/mapper and return the first /dev/mapper/ path whose
	 *	major/minor numbers match.  If no such file exists, just return
	 *	the name that was passed in.
	 */
	static String canonicalizeDmName(String device, FileHelper fileHelper) {

		DevNo devNo = fileHelper.retreiveBlockDevNo(device);
		if (devNo == null) {
			return device;
		}

		final String MAPPER_DIR = "/dev/mapper";

		List<String> files = fileHelper.listFiles(MAPPER_DIR);
		for (String f : files) {
			String mapperDevice = MAPPER_DIR + "/" + f;
			DevNo mapperDevNo = fileHelper.retreiveBlockDevNo(mapperDevice);

			if (devNo.equals(mapperDevNo)) {
				return mapperDevice;
			}
		}

		return device;
	}

	static boolean isDmDevice(String device) {
		return device.matches("/dev/dm-[\\d]+");
	}

	public static BlkidEntry findBlkidEntry(Map<String, BlkidEntry> blkidTable,
                    DeviceSpec deviceSpec) {

        for (BlkidEntry entry : blkidTable.values()) {
        	String value = null;
        	DeviceSpec.Type type = deviceSpec.getType();

        	switch (type) {
        	case DEVICE:
        		value = entry.getDevice();
        		break;

        	case LABEL:
        		value = entry.getLabel();
        		break;

        	case UUID:
        		value = entry.getUuid();
        		break;
        	}

        	if (deviceSpec.getValue().equals(value)) {
        		return entry;
        	}
        }

    	return null;
    }

    /**
    * 	Find the matching BlkidEntry by the label or uuid tag.
    */
    public static BlkidEntry findBlkidEntryForSwapLabel(
        Map<String, BlkidEntry> blkidTable, String value, String type) throws Exception {

        for (BlkidEntry entry : blkidTable.values()) {
            String entryValue;
            if (type.equals("LABEL")) {
                entryValue = entry.getLabel();
            } else { 
                entryValue = entry.getUuid();
            }
            
            if (entryValue != null && entryValue.equals(value)) {
                return entry;
            }
        }

        return null;
    }
}
