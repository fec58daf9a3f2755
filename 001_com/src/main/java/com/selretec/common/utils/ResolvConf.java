/*
 * Rewrites <root>/etc/resolv.conf so that its nameserver lines are exactly the given list. update
 * reads the file into fileContent, drops every nameserver line, appends one "nameserver <server>"
 * line per server and writes the list back, in that order, since each step works on the shared
 * fileContent. Read and write failures come back as SysprepException.
 */
package com.selretec.common.utils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ResolvConf {

	private final String fileName;
	private List<String> fileContent;

	private static final String NAMESERVER = "nameserver";

	public ResolvConf(String root) {
		fileName = root + "/etc/resolv.conf";
	}

	public static boolean isResolvconfInstalled(String root) {
		File resolvconfBinFile = new File(root + "/sbin/resolvconf");
		return resolvconfBinFile.exists();
	}

	public void update(List<String> dnsServers, TextFileReader reader, TextFileWriter writer) {
		read(reader);
		removeAllDnsServers();
		addDnsServers(dnsServers);
		write(writer);
	}

	private void removeAllDnsServers() {
		Iterator<String> iterator = fileContent.iterator();
		while (iterator.hasNext()) {
			// The prefix is checked after trimming, so indented nameserver lines are removed too.
			if (iterator.next().trim().startsWith(NAMESERVER)) {
				iterator.remove();
			}
		}
	}

	private void addDnsServers(List<String> dnsServers) {
		for (String server : dnsServers) {
			String line = NAMESERVER + " " + server;
			// A server listed twice gives only one line.
			if (!fileContent.contains(line)) {
				fileContent.add(line);
			}
		}
	}

	private void read(TextFileReader reader) {
		try {
			fileContent = reader.read(fileName);
		} catch (Exception e) {
			throw new SysprepException("Caught exeception while reading file " + fileName, e);
		}
	}

	private void write(TextFileWriter writer) {
		try {
			writer.write(fileName, fileContent);
		} catch (Exception e) {
			throw new SysprepException("Caught exeception while writing file " + fileName, e);
		}
	}

}
