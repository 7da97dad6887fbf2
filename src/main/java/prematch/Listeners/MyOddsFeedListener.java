/*
 * Wraps each feed message handed to this listener in a JSON envelope and publishes it to RabbitMQ.
 * All five callbacks go through publish. It reads the raw bytes as UTF-8 XML and sets message_type
 * to the root element's name and message to that element's content. It sends the result on the
 * channel, exchange and routing key given at construction. A parsing or publishing failure is
 * logged, and that message is dropped.
 */
package prematch.Listeners;

import com.rabbitmq.client.Channel;
import com.sportradar.unifiedodds.sdk.UofListener;
import com.sportradar.unifiedodds.sdk.UofSession;
import com.sportradar.unifiedodds.sdk.oddsentities.Message;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Republishes each feed message as JSON, typed by the root element of its XML.
 */
public class MyOddsFeedListener implements UofListener {
    private final Logger ELOGGER = LoggerFactory.getLogger("errorLogger");

    Channel channel;
    String exchange;
    String route;

    public MyOddsFeedListener(Channel ch,String ex,String r) {
        channel = ch;
        exchange = ex;
        route = r;
    }

    @Override
    public void onOddsChange(UofSession sender, Message oddsChange) {
        publish(oddsChange);
    }

    @Override
    public void onBetStop(UofSession sender, Message betStop) {
        publish(betStop);
    }

    @Override
    public void onBetSettlement(UofSession sender, Message betSettlement) {
        publish(betSettlement);
    }

    @Override
    public void onBetCancel(UofSession sender, Message betCancel) {
        publish(betCancel);
    }

    @Override
    public void onFixtureChange(UofSession sender, Message fixtureChange) {
        publish(fixtureChange);
    }

    private void publish(Message message) {
        try {
            JSONObject feedMessage = XML.toJSONObject(new String(message.getRawMessage(), StandardCharsets.UTF_8));
            // XML.toJSONObject keeps the root element as the one top-level key, so the first key
            // is its name, for example odds_change.
            String messageType = feedMessage.keys().next();
            JSONObject eventMessage = new JSONObject();
            eventMessage.put("message_type", messageType);
            eventMessage.put("message", feedMessage.get(messageType));
            channel.basicPublish(exchange, route, null, eventMessage.toString().getBytes());
        } catch (Exception e) {
            ELOGGER.info("Error Handling Feed Message ======> " + e);
        }
    }
}
