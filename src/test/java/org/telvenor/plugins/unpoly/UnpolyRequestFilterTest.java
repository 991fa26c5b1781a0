/*
 * Runs the filter over one Unpoly request and one plain request, then checks that each reaches the
 * chain as the same object and that only the Unpoly one gets the Grails format and MIME type
 * attributes.
 */
package org.telvenor.plugins.unpoly;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class UnpolyRequestFilterTest {

	@Test
	void onlyUnpolyRequestsGetTheUpFormat() throws Exception {
		final MockHttpServletRequest unpoly = new MockHttpServletRequest();
		unpoly.addHeader("X-Up-Version", "3.0.0");
		final MockHttpServletRequest page = new MockHttpServletRequest();
		for (final MockHttpServletRequest request : new MockHttpServletRequest[] { unpoly, page }) {
			final MockFilterChain chain = new MockFilterChain();
			new UnpolyRequestFilter().doFilter(request, new MockHttpServletResponse(), chain);
			// The same request object must reach the chain, so the filter does not wrap it.
			assertSame(request, chain.getRequest());
		}
		assertEquals("up", unpoly.getAttribute("org.grails.CONTENT_FORMAT"));
		assertEquals("up", unpoly.getAttribute("org.grails.RESPONSE_FORMAT"));
		assertSame(UnpolyMimeType.UNPOLY, unpoly.getAttribute("org.grails.RESPONSE_MIME_TYPE"));
		// A plain request must come out with no attributes of any kind.
		assertFalse(page.getAttributeNames().hasMoreElements());
	}

}
