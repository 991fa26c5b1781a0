/*
 * For requests that isUnpoly accepts, sets the Grails content and response format attributes to
 * "up" before passing the request on, and leaves all other requests alone.
 */
package org.telvenor.plugins.unpoly;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

public class UnpolyRequestFilter extends OncePerRequestFilter {

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {

		// These are set before the chain continues, so later filters, controllers and views see
		// the "up" format.
		request.setAttribute("org.grails.CONTENT_FORMAT", UnpolyMimeType.UNPOLY_FORMAT);
		request.setAttribute("org.grails.RESPONSE_FORMAT", UnpolyMimeType.UNPOLY_FORMAT);
		request.setAttribute("org.grails.RESPONSE_MIME_TYPE", UnpolyMimeType.UNPOLY);

		filterChain.doFilter(request, response);
	}

	@Override
	protected boolean shouldNotFilter(HttpServletRequest request) {
		return !HttpServletRequestExtension.isUnpoly(request);
	}

}
