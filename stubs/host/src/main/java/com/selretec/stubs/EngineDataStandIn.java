package com.selretec.stubs;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.selretec.common.managementserviceapi.InstalledProductInfo;
import com.selretec.common.managementserviceapi.LvraJobsDataAccess;
import com.selretec.common.utils.FileBasedJAXBMarshaller;

import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfJobInfo;

/**
 * Stand-in for the replication engine's job and product data: both are read from an XML file of
 * the contract types on every call, so jobs can be added or edited while the service runs. The
 * product info is also what this machine's management service answers when asked as a source.
 */
public class EngineDataStandIn implements LvraJobsDataAccess, InstalledProductInfo, IManagementService {

	@XmlRootElement(name = "EngineData")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class EngineData {
		@XmlElement(name = "Jobs")
		ArrayOfJobInfo jobs;
		@XmlElement(name = "ProductInfo")
		ProductInfo productInfo;
	}

	private final File file;
	private final FileBasedJAXBMarshaller marshaller = new FileBasedJAXBMarshaller(EngineData.class);

	public EngineDataStandIn(File file) {
		this.file = file;
	}

	private EngineData read() {
		try {
			return marshaller.<EngineData>loadFromFile(file.getPath());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the engine data in " + file, e);
		}
	}

	@Override
	public ArrayOfJobInfo getJobs() {
		return read().jobs;
	}

	@Override
	public ProductInfo getProductInfo() {
		return read().productInfo;
	}
}
