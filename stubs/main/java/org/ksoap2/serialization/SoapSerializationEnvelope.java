/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request as a SOAP 1.1 envelope and
 * reads the text of the answer's "return" element, which getResponse() hands back as a String.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope extends SoapEnvelope {

	private SoapObject bodyOut;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * Gives the answer's text as a String and never throws; ksoap2 gives a SoapPrimitive or
	 * SoapObject and throws SoapFault when the body is a fault.
	 */
	public Object getResponse() {
		return response;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><n0:").append(bodyOut.name).append(" xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (PropertyInfo property : bodyOut.properties) {
			xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
	}

	public void parse(InputStream in) throws IOException {
		try {
			NodeList result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("return");
			response = result.getLength() > 0 ? result.item(0).getTextContent() : null;
		} catch (Exception e) {
			throw new IOException("Bad SOAP answer", e);
		}
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
