/*
 * Stand-in for Spring Android's RestTemplate under the obfuscated name that FenlevexClient_,
 * ServerConnection and FetchServerUrlsRequest call; spring-android-rest-template 1.0.1 does the
 * work. a(url, method, entity, type[, uriVariables]) is exchange and a(url, type) getForEntity,
 * both giving an org.b.c.o; c() is the message converter list; the one-argument a(..) set the
 * interceptors, the request factory and the error handler.
 */
package org.b.e.a;

import java.util.List;
import java.util.Map;

import org.b.c.c;
import org.b.c.g;
import org.b.c.o;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

public class l extends RestTemplate {

    public List<HttpMessageConverter<?>> c() {
        return getMessageConverters();
    }

    public void a(List<ClientHttpRequestInterceptor> interceptors) {
        setInterceptors(interceptors);
    }

    public void a(ClientHttpRequestFactory requestFactory) {
        setRequestFactory(requestFactory);
    }

    public void a(ResponseErrorHandler errorHandler) {
        setErrorHandler(errorHandler);
    }

    public <T> o<T> a(String url, g method, c requestEntity, Class<T> responseType) {
        return new o<T>(exchange(url, HttpMethod.valueOf(method.name()), requestEntity, responseType));
    }

    public <T> o<T> a(String url, g method, c requestEntity, Class<T> responseType, Map<String, ?> uriVariables) {
        return new o<T>(exchange(url, HttpMethod.valueOf(method.name()), requestEntity, responseType, uriVariables));
    }

    public <T> o<T> a(String url, Class<T> responseType) {
        return new o<T>(getForEntity(url, responseType));
    }
}
