/*
 * Signs text with an RSA private key. The Base64 PKCS#8 key is decoded and parsed, the content's
 * UTF-8 bytes are signed with SHA1withRSA, and the signature comes back Base64-encoded. Any
 * exception is printed and null is returned.
 */
package com.belrotia.car.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	
	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	private static final String CHARSET = "UTF-8";
	
	public static String sign(String content, String privateKey) { 
        try { 
        	// Base64Util.decode returns null for key text that fails its length or alphabet
        	// checks. Any failure from this point on ends with sign returning null.
        	PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64Util.decode(privateKey) ); 
        	KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM); 
        	PrivateKey priKey = keyFactory.generatePrivate(priPKCS8); 

        	Signature signature = Signature
        		.getInstance(SIGNATURE_ALGORITHM); 

        	signature.initSign(priKey); 
        	signature.update( content.getBytes(CHARSET) ); 

        	byte[] signed = signature.sign();

        	return Base64Util.encode(signed);
        }  catch (Exception e) {
			e.printStackTrace();
		} 

        return null;
    }
	
}
