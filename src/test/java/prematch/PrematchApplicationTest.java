/*
 * Starts the application and feeds XML onto the local unifiedfeed exchange, checking what reaches
 * the KWIK_PREMATCH exchange. The helper next publishes one message and polls a private queue
 * bound to KWIK_PREMATCH. It asserts the envelope's message_type and returns its message object.
 * The run checks three things: producer states as producers come up and go down, how time.txt is
 * kept, and that only producer 3's odds changes get through.
 */
package prematch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class PrematchApplicationTest {
    private final Path time = Path.of("time.txt");

    @Test
    void republishesProducerStatesAndPrematchMessages(CapturedOutput output) throws Exception {
        // Older than the SDK takes, so producer 3 recovers from five minutes ago.
        Files.writeString(time, "1765400000000");
        PrematchApplication.main(new String[0]);
        assertTrue(output.getOut().contains("Spring Boot started successfully1765400000000"));
        Channel channel = new ConnectionFactory().newConnection().createChannel();
        // A server-named queue; the empty binding key is enough because the exchange is declared
        // fanout, which ignores keys.
        String queue = channel.queueDeclare().getQueue();
        channel.queueBind(queue, "KWIK_PREMATCH", "");

        next(channel, queue, "<alive product='1' timestamp='1' subscribed='1'/>", "producer_state");
        // Producer 1 coming up is expected to leave the stored timestamp untouched.
        assertEquals("1765400000000", Files.readString(time));
        JSONObject up = next(channel, queue, "<alive product='3' timestamp='1' subscribed='1'/>", "producer_state");
        assertEquals(1, up.getInt("status"));
        // Once producer 3 is up, time.txt is expected to hold the same timestamp its state message
        // carries.
        assertEquals(Long.parseLong(Files.readString(time)), up.getLong("timestamp"));

        // Both odds changes leave on one channel, so a product-1 message would come first.
        channel.basicPublish("unifiedfeed", "", null, "<odds_change product='1' event_id='sr:match:1'/>".getBytes());
        JSONObject odds = next(channel, queue, "<odds_change product='3' event_id='sr:match:2'/>", "odds_change");
        assertEquals("sr:match:2", odds.getString("event_id"));

        JSONObject down = next(channel, queue, "<alive product='3' timestamp='2' subscribed='0'/>", "producer_state");
        assertEquals(0, down.getInt("status"));
        assertEquals(3, down.getInt("producer_id"));
        // A down state is expected to carry no timestamp field at all.
        assertFalse(down.has("timestamp"));
    }

    /** Publishes xml on the feed; the next message on KWIK_PREMATCH must be of the type. */
    private static JSONObject next(Channel channel, String queue, String xml, String type) throws Exception {
        channel.basicPublish("unifiedfeed", "", null, xml.getBytes());
        // Polls up to 100 times, 100 ms apart, so about ten seconds; the sleep sits in the update
        // part, so it runs only after a miss.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            GetResponse response = channel.basicGet(queue, true);
            if (response != null) {
                JSONObject eventMessage = new JSONObject(new String(response.getBody()));
                assertEquals(type, eventMessage.getString("message_type"));
                return eventMessage.getJSONObject("message");
            }
        }
        throw new AssertionError("nothing arrived on KWIK_PREMATCH");
    }
}
