package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * Reads and writes the request and response DTOs as JSON. A form map is left to the form converter
 * registered after this one. A reply whose status is not 2xx is read as a FailedResponseDTO and
 * thrown as a ServerException, as ServerConnection's error handler does.
 */
public class GsonHttpMessageConverterWithFailureHandling extends GsonHttpMessageConverter {

    /**
     * Also the vendor JSON types, such as the social logins' application/vnd.planeto.login.facebook+json.
     */
    public GsonHttpMessageConverterWithFailureHandling() {
        setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, new MediaType("application", "*+json")));
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        return !MultiValueMap.class.isAssignableFrom(clazz) && super.canWrite(clazz, mediaType);
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException {
        if (inputMessage instanceof ClientHttpResponse) {
            HttpStatus status = ((ClientHttpResponse) inputMessage).getStatusCode();
            if (status.series() != HttpStatus.Series.SUCCESSFUL) {
                FailedResponseDTO failedResponse = (FailedResponseDTO) super.readInternal(FailedResponseDTO.class, inputMessage);
                throw new ServerException(failedResponse, status);
            }
        }
        return super.readInternal(clazz, inputMessage);
    }
}
