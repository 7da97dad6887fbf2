/*
 * Fetches a producer's time value from an HTTP endpoint whose URL template can be set in
 * configuration and otherwise falls back to a fixed host. getProducerTime fills the template's
 * {producerId} variable, maps the JSON body onto the nested response type and returns its
 * producer_time.
 */
package prematch.services;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ProducerService {

    private final RestTemplate restTemplate;

    @Value("${producer.api.url:http://203.0.113.10:8081/producerup/time?id={producerId}}")
    private String apiUrl;

    public ProducerService(RestTemplateBuilder restTemplateBuilder) {
        this.restTemplate = restTemplateBuilder.build();
    }

    public Long getProducerTime(int producerId) {
        // With RestTemplate's default error handler, error statuses throw to the caller; an empty
        // body gives null.
        ProducerTimeResponse response = restTemplate.getForObject(apiUrl, ProducerTimeResponse.class, producerId);

        if (response != null) {
            System.out.println("Producer Time: " + response.getProducer_time());
        } else {
            System.out.println("Failed to fetch producer time.");
            return null;
        }
        return response.getProducer_time();
    }

    private static class ProducerTimeResponse {
        /**
         * The field name matches the JSON key, so mapping fills it through the setter; if the key
         * is absent, the value stays null.
         */
        private Long producer_time;

        public Long getProducer_time() {
            return producer_time;
        }

        public void setProducer_time(Long producer_time) {
            this.producer_time = producer_time;
        }
    }
}
