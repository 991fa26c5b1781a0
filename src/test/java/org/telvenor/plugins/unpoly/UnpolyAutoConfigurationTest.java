/*
 * Checks, with Spring Boot context runners, that the Unpoly auto-configuration adds a filter
 * registration and a MIME type provider only to servlet web contexts, backs off when the
 * application registers its own filter, and is listed for auto-configuration discovery.
 */
package org.telvenor.plugins.unpoly;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import grails.web.mime.MimeType;
import grails.web.mime.MimeTypeProvider;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.SpringFactoriesLoader;
import org.springframework.test.util.ReflectionTestUtils;

class UnpolyAutoConfigurationTest {

	private final AutoConfigurations unpoly = AutoConfigurations.of(UnpolyAutoConfiguration.class);

	@Test
	void servletApplicationGetsTheFilterAndTheMimeType() {
		new WebApplicationContextRunner().withConfiguration(unpoly).run(context -> {
			// Looking up the bean by type fails if more than one registration exists, so this also
			// proves there is exactly one.
			final FilterRegistrationBean<?> registration = context.getBean(FilterRegistrationBean.class);
			assertThat(registration.getFilter()).isInstanceOf(UnpolyRequestFilter.class);
			assertThat(registration.getOrder()).isEqualTo(100);
			// The dispatcher types are held in a field with no getter, so they are read by
			// reflection; forward, include and error dispatches stay excluded.
			assertThat(ReflectionTestUtils.getField(registration, "dispatcherTypes"))
					.isEqualTo(EnumSet.of(DispatcherType.REQUEST, DispatcherType.ASYNC));
			final MimeType[] mimeTypes = context.getBean(MimeTypeProvider.class).getMimeTypes();
			// The provider must supply just one MIME type, which maps the up extension to
			// text/html.
			assertThat(mimeTypes).extracting(MimeType::getExtension, MimeType::getName)
					.containsExactly(tuple("up", "text/html"));
		});
	}

	@Test
	void otherApplicationsGetNeither() {
		// A plain non-web context stands for any non-servlet application.
		new ApplicationContextRunner().withConfiguration(unpoly).run(context -> assertThat(context)
				.doesNotHaveBean(FilterRegistrationBean.class).doesNotHaveBean(MimeTypeProvider.class));
	}

	@Test
	void applicationsOwnFilterRegistrationStands() {
		// The auto-configuration must add no registration of its own here, leaving only the bean
		// named after the user method.
		new WebApplicationContextRunner().withConfiguration(unpoly).withUserConfiguration(OwnFilter.class)
				.run(context -> assertThat(context.getBeanNamesForType(FilterRegistrationBean.class))
						.containsExactly("ownFilter"));
	}

	@Configuration(proxyBeanMethods = false)
	static class OwnFilter {

		@Bean
		FilterRegistrationBean<UnpolyRequestFilter> ownFilter() {
			return new FilterRegistrationBean<>(new UnpolyRequestFilter());
		}

	}

	@Test
	void springBootFindsTheAutoConfiguration() {
		// The class must appear among the EnableAutoConfiguration entries that the loader reads
		// from the classpath.
		assertThat(SpringFactoriesLoader.loadFactoryNames(EnableAutoConfiguration.class, null))
				.contains(UnpolyAutoConfiguration.class.getName());
	}

}
