/*
 * Converts between bytes, strings and hexadecimal text in both directions. stringToHex and
 * hexToString use the platform default charset and the uppercase digit table, so they round-trip
 * with each other. packNibbles and hexValue turn single digits into four-bit values for the two
 * byte-array decoders.
 */
package com.taobao.munion.cache;

import java.io.ByteArrayOutputStream;

public class HexUtil
{
	private static String hexDigits = "0123456789ABCDEF";
	
	/**
	 * Decodes each ASCII digit with Byte.decode and shifts the high one left four bits; high 'F'
	 * and low '3' give 0xF0 | 0x03, stored as the signed byte -13.
	 */
	private static byte packNibbles(byte high, byte low) {
	    byte b0 = (byte) (Byte.decode("0x" + new String(new byte[] {high})) << 4);
	    byte b1 = Byte.decode("0x" + new String(new byte[] {low}));
	    return (byte) (b0 | b1);
	}
	
	private static byte hexValue(char high) {
		return (byte) hexDigits.indexOf(high);
	}
	
	/**
	 * 字符转为hex
	 * @param str
	 * @return
	 */
	public static String charsToHex(String str)
	{
		String temp = "";
		for (int i = 0; i < str.length(); i++)
		{
			// Each char gives only the digits it needs, unpadded: "AB" becomes "4142" but a
			// newline becomes just "a".
			temp += Integer.toHexString(str.charAt(i));
		}
		return temp;
	}
    
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb=new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i=0; i<bytes.length; i++) {
                // Masking with 0xff treats the byte as unsigned and the padding keeps two
                // lowercase digits per byte, so {1, -1} gives "01ff".
                String temp=Integer.toHexString(0xff&bytes[i]);
                if (temp.length()<2) {
                    sb.append(0);
                }
                sb.append(temp);
            }
        }
        else
            return null;
        return sb.toString();
    }
    
    /**
     * String转为Hex
     * @param string
     * @return
     */
    public static String stringToHex(String string)  
    {  
		byte[] x = string.getBytes();  	         
        StringBuilder buf = new StringBuilder(x.length * 2);  		       
	    for (byte b : x) {  
	        buf.append(hexDigits.charAt((b & 0xf0) >> 4));  
	        buf.append(hexDigits.charAt((b & 0x0f) >> 0));  
	    }  
	     
	    return buf.toString();  
    }  

    /**
     * hex转为string
     * @param bytes
     * @return
     */
    public static String hexToString(String bytes)   
    {  
      
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);  
      
        for (int i = 0; i < bytes.length(); i += 2)  
            baos.write((hexDigits.indexOf(bytes.charAt(i)) << 4 | hexDigits  
                    .indexOf(bytes.charAt(i + 1))));  
      
        return new String(baos.toByteArray());   
    }
    
    /**
     * hex中一个数用2个char来表示，所以hex总长为12.对应为6个字节
     * @param hex
     */
    public static byte[] hexToSixBytes(String hex)
    {
    	byte[] mac = new byte[6];
    	byte[] hexs = hex.getBytes();
    	for(int si = 0; si < 6; si++) {
            mac[si] = packNibbles(hexs[2 * si], hexs[2 * si + 1]);
    	}
    	return mac;
    }
    
    public static byte[] hexToBytes(String hex){
    	if(hex!=null&&!hex.equals(""))
    	{
    		// Uppercasing lets hexValue find lowercase digits in its table, and halving the length
    		// drops an odd trailing digit, so "0aff" gives {0x0A, -1}.
    		hex = hex.toUpperCase();
    		int len = hex.length() /2;
    		char[] hexChars = hex.toCharArray();
        	byte[] b = new byte[len];
        	for(int si = 0; si < len; si++) {	            
	            int pos = si *2;
	            b[si] =(byte)(hexValue(hexChars[pos]) << 4 | hexValue(hexChars[pos+1]));
        	}
        	return b;
    	}
    	else
    		return null;
    }

}
