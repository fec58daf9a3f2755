package com.selretec.common.proxy;

/**
 * This exception is thrown if a contract is given to the .net proxy factory for a contract
 * it does not have proxy objects for.
 *
 */
public class UnknownDotNetContractInterface extends RuntimeException {

    private static final long serialVersionUID = -4371286212595057965L;

    public UnknownDotNetContractInterface (String message) {
        super(message);
    }

}
