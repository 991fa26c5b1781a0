/*
 * Gives Grails exactly one extra MIME type, the Unpoly one, so the "up" format resolves.
 */
package org.telvenor.plugins.unpoly;

import grails.web.mime.MimeType;
import grails.web.mime.MimeTypeProvider;

public class UnpolyMimeTypeProvider implements MimeTypeProvider {

	@Override
	public MimeType[] getMimeTypes() {
		return new MimeType[] {
				UnpolyMimeType.UNPOLY
		};
	}

}
