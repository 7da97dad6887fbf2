/*
 * Checks that ProducerService reads a producer's time from the HTTP API named by producer.api.url,
 * with {producerId} filled in. A JDK HttpServer on a free local port serves that path and records
 * each query string. The first request gets a JSON body with producer_time, and every later one
 * gets an empty body.
 */
package prematch.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest
class ProducerServiceTest {
    static final List<String> queries = new ArrayList<>();

    @Autowired
    ProducerService producerService;

    @DynamicPropertySource
    static void producerApi(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the OS choose a free port, which the property supplier reads back after
        // start.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/producerup/time", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = queries.size() == 1 ? "{\"producer_time\": 1765500000000}".getBytes() : new byte[0];
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A length of -1 tells HttpServer that no body follows, which is how the empty reply
            // is sent.
            exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        registry.add("producer.api.url", () -> "http://localhost:" + server.getAddress().getPort() + "/producerup/time?id={producerId}");
    }

    @Test
    void readsProducerTimeFromTheApi() {
        assertEquals(1765500000000L, producerService.getProducerTime(3));
        assertEquals(List.of("id=3"), queries);
        // This second request gets the empty body, and the service is expected to return null for
        // it.
        assertNull(producerService.getProducerTime(1));
    }
}
