package com.selretec.common.licensing;

import com.selretec.common.utils.XMLGregorianCalendarConverter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.datatype.XMLGregorianCalendar;

import org.datacontract.schemas._2004._07.garberio_core.ActivationAttribute;
import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_core.ArrayOfActivationAttribute;
import org.datacontract.schemas._2004._07.garberio_core.ArrayOfActivationCode;

/**
 * Maps activation info to the activation contract types.
 */
public class ActivationMapper {

    /**
     * Gets contract status info for the specified activation info.
     * @param activationInfo the specified activation info.
     * @return the contract status info for the specified activation info.
     */
    public ActivationStatus ToContract(ActivationInfo activationInfo) {
        // All codes and add-on codes are converted. The node-locked and valid flags of the status
        // itself come from the first activation code only.
        ActivationStatus result = new ActivationStatus();
        result.setCodes(ToContract(activationInfo.getActivationCodes()));
        result.setAddOnCodes(ToContract(activationInfo.getAddOnCodes()));
        result.setIsNodeLocked(activationInfo.isNodeLocked());
        result.setIsValid(activationInfo.isValid());
        return result;
    }

    /**
     * Gets a contract array of activation codes for the specified list of activation codes.
     * @param activationCodes the specified list of activation codes.
     * @return the contract array of activation codes for the specified list of activation codes.
     */
    public ArrayOfActivationCode ToContract(ConcurrentLinkedQueue<ActivationCode> activationCodes) {
        ArrayOfActivationCode result = new ArrayOfActivationCode();

        // Codes are converted in queue order.
        for(ActivationCode ac: activationCodes)
        {
            org.datacontract.schemas._2004._07.garberio_core.ActivationCode contractAC = ToContract(ac);
            result.getActivationCode().add(contractAC);
        }

        return result;
    }

    /**
     * Gets a contract activation code for the specified activation code.
     * @param activationCode the specified activation code.
     * @return the contract activation code for the specified activation code.
     */
    public org.datacontract.schemas._2004._07.garberio_core.ActivationCode ToContract(ActivationCode activationCode) {
        org.datacontract.schemas._2004._07.garberio_core.ActivationCode result = new org.datacontract.schemas._2004._07.garberio_core.ActivationCode();
        result.setCode(activationCode.getCode());

        // The expiration date and isExpired are set only when Timeout is nonzero, because
        // isExpired compares against that date and cannot run without one. Each GetExpirationDate
        // call builds a new calendar.
        if(null != activationCode.GetExpirationDate())
        {
        XMLGregorianCalendar xmlGC = XMLGregorianCalendarConverter.asXMLGregorianCalendar(activationCode.GetExpirationDate().getTime());
        result.setExpirationDate(xmlGC);
        result.setIsExpired(activationCode.isExpired());
        }
        result.setIsEvaluation(activationCode.isEval());
        result.setIsNodeLocked(activationCode.isNodeLocked());
        result.setIsValid(activationCode.isValid());
        // getLicenseType throws for a LicenseType attribute outside 0–4, and that aborts the whole
        // conversion.
        result.setLicenseType(activationCode.getLicenseType());
        result.setMajorVersion(activationCode.getMajorVersion());
        result.setMinorVersion(activationCode.getMinorVersion());
        result.setProductCode(activationCode.getProductCode());
        result.setProductName(activationCode.getProductName());
        result.setSerialNumber(activationCode.getSerialNumber());
        ArrayOfActivationAttribute contractArrayOfActivationAttribute = new ArrayOfActivationAttribute();
        result.setAttributes(contractArrayOfActivationAttribute);
        ConcurrentHashMap<String, Long> attributes = activationCode.getAttributes();
        // Attributes come out in hash-map iteration order, which is unspecified. If an attribute
        // is removed concurrently between keySet and get, its value is sent as null.
        for (String name : attributes.keySet()) {
            ActivationAttribute contractAttribute = new ActivationAttribute();
            contractAttribute.setName(name);
            contractAttribute.setValue(attributes.get(name));
            result.getAttributes().getActivationAttribute().add(contractAttribute);
        }
        return result;
    }

}
