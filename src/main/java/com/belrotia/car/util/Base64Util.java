package com.belrotia.car.util;

/**
 * Base64编码与解码
 *
 */
public final class Base64Util {
	
	/** Marks a character that is not part of the BASE64 alphabet */
	private static final int NON_INITIALIZED = -1;

    /** Size of the character to byte mapping table (ASCII range) */
	private static final int ASCII_LIMIT = 0x80;

	/** Number of bits in a byte */
	private static final int BITS_PER_BYTE = 8;
	
	/** A mask for masking out the sign bit */
	private static final int SIGN_BIT = -128;
	
	/** Number of bits in a group of three bytes */
	private static final int BITS_PER_BLOCK = 24;
	
	/** Number of bits in two bytes */
	private static final int BITS_PER_TWO_BYTES = 0x10;
	
	/** Number of characters in one encoded group */
	private static final int GROUP_SIZE = 0x04;
	

	/** Size of the BASE64 alphabet */
	private static final int ALPHABET_SIZE = 0x40;
	
	
	 /** Padding character */
    private static char padChar = '=';

    /** BASE64 character to byte mapping. -1 means character invalid for BASE64*/
    private static byte[] decodeTable = new byte[ASCII_LIMIT];
    
    /** BASE64 alphabet, byte value to character mapping */
    private static char[] encodeTable = new char[ALPHABET_SIZE];
    
    /** Initializing static tables just after class load */
    static {
        // Every entry starts as -1, so any ASCII char outside the alphabet decodes as invalid. The
        // loops below fill 'A'-'Z' with 0-25, 'a'-'z' with 26-51 and '0'-'9' with 52-61, so 'a' is
        // 26 and '0' is 52.
        int i;
        int j;
        for (i = 0; i < ASCII_LIMIT; i++) {
            decodeTable[i] = NON_INITIALIZED;
        }
        
        for (i = 'Z'; i >= 'A'; i--) {
        	decodeTable[i] = (byte) (i - 'A');
        }
        
        for (i = 'z'; i >= 'a'; i--) {
        	decodeTable[i] = (byte) (i - 'a' + 26);
        }
        
        for (i = '9'; i >= '0'; i--) {
        	decodeTable[i] = (byte) (i - '0' + 52);
        }
        
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        
        // encodeTable is the inverse of decodeTable, so the two must be changed together.
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char)('A' + i);
        }

        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char)('a' + j);
        }

        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char)('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Tests if given char is whitespace
     *
     * @param c char to test
     * @return true if given char is whitespace, false otherwise
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * Tests if given char is paddding char
     *
     * @param c char to test
     * @return true if given char is paddding char, false otherwise
     */
    private static boolean isPadChar(char c) {
        return (c == padChar);
    }

    /**
     * Tests if given char is part of BASE64 alphabet
     *
     * @param c char to test
     * @return true if given char is part of BASE64 alphabet,
     *         false otherwise
     */
    private static boolean isBase64Char(char c) {
        // The range check comes first so that chars at or above 0x80 never index past the
        // 128-entry table.
        return ((c < ASCII_LIMIT) && (decodeTable[c] != NON_INITIALIZED));
    }

    /**
     * base64编码
     * @param orig 原始二进制数组
     * @return encoded string
     */
    public static String encode(byte[] orig) {
        // Null input gives null and empty input gives "".
        if (orig == null) {
            return null;
        }

        if (orig.length * BITS_PER_BYTE == 0) {
            return "";
        }

        // Output is 4 chars per started 3-byte group. For example, 5 bytes are 40 bits, giving
        // quotient 1 and remainder 16, so 8 chars.
        int remainder = (orig.length * BITS_PER_BYTE) % BITS_PER_BLOCK;
        int quotient = (orig.length * BITS_PER_BYTE) / BITS_PER_BLOCK;

        int size = (remainder == 0) ? (quotient * GROUP_SIZE) : 
                       ((quotient + 1) * GROUP_SIZE);

        char ecd[] = new char[size];

        int origIndex = 0;
        int ecdIndex = 0;

        for (int i = 0; i < quotient; i++) {
            byte b1 = orig[origIndex++];
            byte b2 = orig[origIndex++];
            byte b3 = orig[origIndex++];

            byte l1 = (byte)(b2 & 0x0f);
            byte l2 = (byte)(b1 & 0x03);

            // Shifting a negative byte right copies its sign bit in, and the XOR clears those
            // copied bits to keep the index in 0-63. For example, 0xFF gives -1 >> 2 = -1, and -1
            // ^ 0xc0 cut to a byte is 0x3F, which is 63.
            byte h1 = (b1 & 0x80) == 0 ? 
                      //clear left 25 bits if MSB is not set to 1
                      (byte) (b1 >> 2) : 
                      //clear left 26 bits, then set left 2 bits to 1
                      (byte) (b1 >> 2 ^ 0xc0);
                      
            byte h2 = (b2 & 0x80) == 0 ? 
                      (byte) (b2 >> 4) : 
                      (byte) (b2 >> 4 ^ 0xf0);
                      
            byte h3 = (b3 & 0x80) == 0 ? 
                      (byte) (b3 >> 6) : 
                      (byte) (b3 >> 6 ^ 0xfc);

            ecd[ecdIndex++] = encodeTable[h1];
            ecd[ecdIndex++] = encodeTable[h2 | (l2 << 4)];
            ecd[ecdIndex++] = encodeTable[h3 | (l1 << 2)];
            ecd[ecdIndex++] = encodeTable[b3 & 0x3f];
        }

        // One leftover byte gives two chars and two pads, so 0x4D becomes "TQ==". Two leftover
        // bytes give three chars and one pad.
        if (remainder == 8) {
            byte b1 = orig[origIndex];
            byte l2 = (byte)(b1 & 0x03);
            byte h1 = (b1 & 0x80) == 0 ? 
            		  (byte) (b1 >> 2) : 
            		  (byte) (b1 >> 2 ^ 0xc0);

            ecd[ecdIndex++] = encodeTable[h1];
            ecd[ecdIndex++] = encodeTable[l2 << 4];
            ecd[ecdIndex++] = padChar;
            ecd[ecdIndex++] = padChar;
        } else if (remainder == 16) {
            byte b1 = orig[origIndex];
            byte b2 = orig[origIndex + 1];
            byte l1 = (byte)(b2 & 0x0f);
            byte l2 = (byte)(b1 & 0x03);

            byte h1 = (b1 & 0x80) == 0 ? 
                      (byte) (b1 >> 2) : 
                      (byte) (b1 >> 2 ^ 0xc0);
                      
            byte h2 = (b2 & 0x80) == 0 ? 
                      (byte) (b2 >> 4) : 
                      (byte) (b2 >> 4 ^ 0xf0);

            ecd[ecdIndex++] = encodeTable[h1];
            ecd[ecdIndex++] = encodeTable[h2 | (l2 << 4)];
            ecd[ecdIndex++] = encodeTable[l1 << 2];
            ecd[ecdIndex++] = padChar;
        }

        return new String(ecd);
    }

    /**
     * Removes whitespaces from char array and returns
     * updated length
     *
     * @param data array with characters
     * @return new length of character array this time
     */
    private static int removeWhitespace(char[] data) {
        // The array is compacted in place, and chars past the returned length are leftovers that
        // must be ignored.
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        
        //count characters except whitespace
        //do this in-place (ie, don't allocate space for new array)
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }

        return newSize;
    }


    /**
     * base64解码
     * @param encoded 已编码过的Base64字符串
     * @return 原始二进制数组
     */
    public static byte[] decode(String encoded) {
        byte[] decoded = null;
        
        if (encoded != null) {
	        char[] base64Data = encoded.toCharArray();
	        
	        // remove white spaces
	        int len = removeWhitespace(base64Data);
	        // After whitespace is dropped the length must be a multiple of 4, or the result is
	        // null.
	        if (len % GROUP_SIZE != 0) {
	            return null;
	        }
	        
	        int numberQuadruple = (len / GROUP_SIZE);
	
	        // Empty or whitespace-only input gives an empty array, not null.
	        if (numberQuadruple == 0) {
	            return new byte[0];
	        }
	
	        int encodedIndex = 0;
	        int dataIndex = 0;
	        
	        //initially alloc space with safe extra room, reallocate later
	        decoded = new byte[numberQuadruple * 3];
	        
	        byte b1 = 0;
	        byte b2 = 0;
	        byte b3 = 0;
	        byte b4 = 0;
	        
	        // Every group but the last must be four alphabet chars. Only the last group may carry
	        // padding, so it is handled separately below.
	        for (int i = 0; i < numberQuadruple - 1; i++) {
	            if (!isBase64Char(base64Data[encodedIndex]) || !isBase64Char(base64Data[encodedIndex + 1]) 
	                || !isBase64Char(base64Data[encodedIndex + 2]) || !isBase64Char(base64Data[encodedIndex + 3])) {
	                return null;
	            }
	
	            b1 = decodeTable[base64Data[encodedIndex++]];
	            b2 = decodeTable[base64Data[encodedIndex++]];
	            b3 = decodeTable[base64Data[encodedIndex++]];
	            b4 = decodeTable[base64Data[encodedIndex++]];
	            
	            decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
	            decoded[dataIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
	            decoded[dataIndex++] = (byte) (b3 << 6 | b4);
	        }
	
	        if (!isBase64Char(base64Data[encodedIndex]) || !isBase64Char(base64Data[encodedIndex + 1])) {
	            return null;
	        }
	
	        b1 = decodeTable[base64Data[encodedIndex++]];
	        b2 = decodeTable[base64Data[encodedIndex++]];
	        
	        // last two characters of the final group, may be padding
	        char d3 = base64Data[encodedIndex++];
	        char d4 = base64Data[encodedIndex++];
	        
	        if (!isBase64Char(d3) || !isBase64Char(d4)) {
	            if (isPadChar(d3) && isPadChar(d4)) {
	            	//two padding chars at the end
	            	if ((b2 & 0xf) != 0) {
	                    return null;
	                }
	            	
	                // Padded input yields fewer bytes than the 3 per group reserved above, so the
	                // result is copied into an array of exact size.
	                byte[] tmp = new byte[dataIndex + 1];
	                System.arraycopy(decoded, 0, tmp, 0, dataIndex);
	                tmp[dataIndex] = (byte) (b1 << 2 | b2 >> 4);
	                return tmp;
	            } else if (isBase64Char(d3) && isPadChar(d4)) {
	            	//one padding char at the end
	            	b3 = decodeTable[d3];
	            	// With one pad, the low 2 bits of the third char are unused and must be zero.
	            	if ((b3 & 0x3) != 0) {
	                    return null;
	                }
	            	
	                byte[] tmp = new byte[dataIndex + 2];
	                
	                System.arraycopy(decoded, 0, tmp, 0, dataIndex);
	                
	                tmp[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
	                tmp[dataIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
	                
	                return tmp;
	            } else {
	                // A pad in the third position followed by a non-pad char, or a third char outside
	                // the alphabet, is rejected.
	                return null;
	            }
	        } else { 
	            //no padding
	            b3 = decodeTable[d3];
	            b4 = decodeTable[d4];
	
	            decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
	            decoded[dataIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
	            decoded[dataIndex++] = (byte) (b3 << 6 | b4);
	        }
        }
        return decoded;
    }


}
