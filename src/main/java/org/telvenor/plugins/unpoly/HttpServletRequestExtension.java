/*
 * Treats a request as Unpoly when any X-Up-Version header is present.
 */
package org.telvenor.plugins.unpoly;

import javax.servlet.http.HttpServletRequest;

public class HttpServletRequestExtension {

	public static boolean isUnpoly(HttpServletRequest request) {
		return request.getHeader("X-Up-Version") != null;
	}

}
