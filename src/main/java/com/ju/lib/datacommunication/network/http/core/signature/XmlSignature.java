package com.ju.lib.datacommunication.network.http.core.signature;

/** ...<response>...</response><signatureServer>...</signatureServer>... */
public class XmlSignature extends HiSignature {

    @Override
    protected String[] split(String body) {
        int start = body.indexOf("<response>");
        int end = body.indexOf("</response>");
        int sign = body.indexOf("<signatureServer>");
        int signEnd = body.indexOf("</signatureServer>");
        if (start < 0 || end < start || sign < 0 || signEnd < sign) return null;
        return new String[] {body.substring(start, end + "</response>".length()),
                body.substring(sign + "<signatureServer>".length(), signEnd).trim()};
    }
}
