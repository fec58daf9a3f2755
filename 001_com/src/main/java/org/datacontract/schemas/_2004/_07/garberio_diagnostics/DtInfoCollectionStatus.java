/*
 * Holds one diagnostic collection status record: a block of bytes, an error message, a file name
 * and a done flag, each marshalled by JAXB straight from its field in that order.
 */
package org.datacontract.schemas._2004._07.garberio_diagnostics;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DtInfoCollectionStatus", propOrder = {"chunk", "errorMessage", "fileName", "isDone"})
public class DtInfoCollectionStatus implements Serializable {

    private final static long serialVersionUID = 1L;
    // JAXB writes the bytes as base64 text; a null array becomes a nil element rather than an
    // empty one.
    @XmlElement(name = "Chunk", nillable = true)
    protected byte[] chunk;
    @XmlElement(name = "ErrorMessage", nillable = true)
    protected String errorMessage;
    @XmlElement(name = "FileName", nillable = true)
    protected String fileName;
    // Wrapper Boolean and not nillable, so null drops the IsDone element instead of sending false.
    @XmlElement(name = "IsDone")
    protected Boolean isDone;

    public byte[] getChunk() {
        return chunk;
    }

    public void setChunk(byte[] value) {
        this.chunk = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public Boolean isIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean value) {
        this.isDone = value;
    }
}
