/*
 * Contract for reversible text encryption, where decrypt undoes encrypt.
 */
package com.selretec.common.utils.persistence;

public interface SymmetricCrypto {
   String encrypt(String plainText);
   String decrypt(String cypherText);
}
