/*
 * Turns SDK producer status callbacks into JSON messages published on a message-broker channel,
 * and stores the received time of producer 3's "up" statuses in a text file. The constructor
 * supplies the channel and exchange used by every publish. onProducerStatusChange builds the
 * message, calls both file writers for an up status from producer 3, then publishes. The other
 * callbacks only log or do nothing.
 */
package prematch.Listeners;

import com.rabbitmq.client.Channel;
import com.sportradar.unifiedodds.sdk.UofGlobalEventsListener;
import com.sportradar.unifiedodds.sdk.oddsentities.ProducerStatus;
import com.sportradar.unifiedodds.sdk.oddsentities.RecoveryInitiated;
import com.sportradar.utils.Urn;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports each producer status change to a message channel and keeps producer 3's last "up" time in a
 * local file.
 */
public class SDKGlobalEventsListenerImpl implements UofGlobalEventsListener {
    private final Logger ILOGGER = LoggerFactory.getLogger("infoLogger");
    private final Logger ELOGGER = LoggerFactory.getLogger("errorLogger");
    /**
     * This is a relative name, so the file is created in the process's working directory, and it
     * holds a single decimal number.
     */
    final String FILENAME = "time.txt";

    Channel channel;
    String exchange;
    String route;

    public SDKGlobalEventsListenerImpl(Channel ch,String ex,String r) {
        channel = ch;
        exchange = ex;
        route = r;
    }
      private void updateFile(long newValue) {
        // IO failures only print a stack trace, so a failed write keeps the old content and does
        // not stop the publish.
        try (FileWriter writer = new FileWriter(FILENAME, false)) {
            writer.write(String.valueOf(newValue));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like updateFile, this opens the file without append and so replaces its content; called one
     * after the other, the two leave the same value.
     */
    private void writeToFile(long value) {
        try (FileWriter writer = new FileWriter(FILENAME)) {
            writer.write(String.valueOf(value));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionDown() {

    }

    @Override
    public void onConnectionException(Throwable exception) {

    }

    @Override
    public void onEventRecoveryCompleted(Urn eventId, long requestId) {
        ILOGGER.info("Received onEventRecoveryCompleted for event[{}], requestId: {}", eventId, requestId);

    }

    @Override
    public void onProducerStatusChange(ProducerStatus producerStatus) {
          // This is read for every status but sent only in up messages; a down message omits it.
          Long timestamp = producerStatus.getTimestamps().getReceived();
        ILOGGER.info("Received a producer status change notification. Producer: {}, Reason: {}, isDown: {}, isDelayed: {}",
        producerStatus.getProducer().getId(), producerStatus.getProducerStatusReason(), producerStatus.isDown(), producerStatus.isDelayed());
           try {
               JSONObject producerState = new JSONObject();
               // A "down" message carries only status 0 and the producer id. Only an "up" message
               // carries the received timestamp, and producer 3's is written to the file.
               if (producerStatus.isDown()) {
                producerState.put("status", 0);
                producerState.put("producer_id",producerStatus.getProducer().getId());
               } else {
                producerState.put("status", 1);
                producerState.put("timestamp",timestamp );
                if (producerStatus.getProducer().getId() == 3) {
                    writeToFile(timestamp);
                    updateFile(timestamp);
                }
                producerState.put("producer_id",producerStatus.getProducer().getId());

               }
               JSONObject eventMessage = new JSONObject();
               eventMessage.put("message_type", "producer_state");
               eventMessage.put("message", producerState);
        // The routing key is empty, so delivery depends on how the exchange routes; an example
        // body is
        // {"message_type":"producer_state","message":{"status":1,"timestamp":12345,"producer_id":3}}.
        channel.basicPublish(exchange, "", null, eventMessage.toString().getBytes());
           } catch (Exception e) {
            // Any Exception, including one from the publish, is logged and not rethrown, so it
            // does not reach the SDK's caller.
            ELOGGER.info("Error Handling onProducerDown  Message ======> " + e);
            e.printStackTrace();
        }
        
    }

    @Override
    public void onRecoveryInitiated(RecoveryInitiated recoveryInitiated) {

    }

 
    
}
