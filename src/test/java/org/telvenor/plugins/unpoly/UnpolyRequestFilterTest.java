package org.telvenor.plugins.unpoly;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class UnpolyRequestFilterTest {

	private MockHttpServletRequest filter(final boolean unpoly) throws Exception {
		final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
		if (unpoly) {
			request.addHeader("X-Up-Version", "3.0.0");
		}
		final MockFilterChain chain = new MockFilterChain();
		new UnpolyRequestFilter().doFilter(request, new MockHttpServletResponse(), chain);
		assertSame(request, chain.getRequest());
		return request;
	}

	@Test
	void unpolyRequestGetsTheUpFormat() throws Exception {
		final MockHttpServletRequest request = filter(true);
		assertEquals("up", request.getAttribute("org.grails.CONTENT_FORMAT"));
		assertEquals("up", request.getAttribute("org.grails.RESPONSE_FORMAT"));
		assertSame(UnpolyMimeType.UNPOLY, request.getAttribute("org.grails.RESPONSE_MIME_TYPE"));
	}

	@Test
	void fullPageLoadPassesUntouched() throws Exception {
		final MockHttpServletRequest request = filter(false);
		assertNull(request.getAttribute("org.grails.CONTENT_FORMAT"));
		assertNull(request.getAttribute("org.grails.RESPONSE_FORMAT"));
		assertNull(request.getAttribute("org.grails.RESPONSE_MIME_TYPE"));
	}

}
