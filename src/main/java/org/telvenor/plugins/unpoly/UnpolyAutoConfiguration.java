/*
 * Registers, in servlet web applications only, a filter that tags selected requests with the "up"
 * format, and a MIME type provider that makes that format known to Grails. The filter bean is only
 * created when no matching filter bean is already present.
 */
package org.telvenor.plugins.unpoly;

import grails.web.mime.MimeTypeProvider;

import javax.servlet.DispatcherType;

import org.springframework.boot.autoconfigure.AutoConfigureOrder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.web.servlet.ConditionalOnMissingFilterBean;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@Configuration(proxyBeanMethods = false)
@AutoConfigureOrder(-100)
public class UnpolyAutoConfiguration {

	@Bean
	@ConditionalOnMissingFilterBean
	public FilterRegistrationBean<UnpolyRequestFilter> unpolyFilter() {
		final UnpolyRequestFilter filter = new UnpolyRequestFilter();
		final FilterRegistrationBean<UnpolyRequestFilter> registration = new FilterRegistrationBean<>(filter);
		// Only original and async dispatches run the filter, so forwards, includes and error
		// dispatches pass through untouched.
		registration.setDispatcherTypes(DispatcherType.REQUEST, DispatcherType.ASYNC);
		registration.setOrder(100);
		return registration;
	}

	@Bean
	public MimeTypeProvider unpolyMimeTypeProvider() {
		return new UnpolyMimeTypeProvider();
	}

}
