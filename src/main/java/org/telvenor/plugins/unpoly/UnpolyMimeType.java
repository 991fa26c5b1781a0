/*
 * Holds the "up" format name and a MIME type that pairs it with text/html.
 */
package org.telvenor.plugins.unpoly;

import grails.web.mime.MimeType;

public class UnpolyMimeType {

	public static final String UNPOLY_FORMAT = "up";
	public static final MimeType UNPOLY = new MimeType("text/html", UNPOLY_FORMAT);

}
