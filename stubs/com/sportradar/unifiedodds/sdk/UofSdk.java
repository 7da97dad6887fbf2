// Stand-in for the SDK: its feed is the topic exchange unifiedfeed on the broker on this machine.
package com.sportradar.unifiedodds.sdk;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.sportradar.unifiedodds.sdk.cfg.UofConfiguration;
import com.sportradar.unifiedodds.sdk.oddsentities.ProducerStatus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class UofSdk {
    private final Logger ILOGGER = LoggerFactory.getLogger("infoLogger");
    private final Logger ELOGGER = LoggerFactory.getLogger("errorLogger");
    private final UofGlobalEventsListener globalListener;
    private final ProducerManager producerManager = new ProducerManager();
    private final List<UofSession> sessions = new ArrayList<>();
    private final Set<Integer> producersUp = new HashSet<>();

    /**
     * The configuration is ignored here, whereas the SDK connects with its token and environment.
     */
    public UofSdk(UofGlobalEventsListener globalListener, UofConfiguration config) {
        this.globalListener = globalListener;
    }

    public static UofConfiguration.Builder getUofConfigurationBuilder() {
        return new UofConfiguration.Builder();
    }

    public ProducerManager getProducerManager() {
        return producerManager;
    }

    public UofSessionBuilder getSessionBuilder() {
        return new UofSessionBuilder(sessions);
    }

    /**
     * Unlike the SDK, which requests recovery from the stored timestamps, this only logs them and
     * consumes the local unifiedfeed exchange.
     */
    public void open() throws Exception {
        Channel channel = new ConnectionFactory().newConnection().createChannel();
        channel.exchangeDeclare("unifiedfeed", "topic");
        String queue = channel.queueDeclare().getQueue();
        channel.queueBind(queue, "unifiedfeed", "#");
        producerManager.recoveryTimestamps.forEach((producerId, timestamp) ->
                ILOGGER.info("Producer {} recovers from timestamp {}", producerId, timestamp));
        channel.basicConsume(queue, true, (consumerTag, delivery) -> dispatch(delivery.getBody()), consumerTag -> { });
    }

    /** Each message is one XML document: its root element says what it is, its product who sent it. */
    private void dispatch(byte[] body) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body)).getDocumentElement();
            int product = Integer.parseInt(root.getAttribute("product"));
            if (root.getTagName().equals("alive")) {
                String subscribed = root.getAttribute("subscribed");
                boolean down = subscribed.equals("0");
                if (down ? producersUp.remove(product) : subscribed.equals("1") && producersUp.add(product)) {
                    globalListener.onProducerStatusChange(new ProducerStatus(product, down,
                            "alive with subscribed=" + subscribed, System.currentTimeMillis()));
                }
            }
            for (UofSession session : sessions) {
                if (session.interest != MessageInterest.PrematchMessagesOnly || product == 3) {
                    switch (root.getTagName()) {
                        case "odds_change" -> session.listener.onOddsChange(session, () -> body);
                        case "bet_stop" -> session.listener.onBetStop(session, () -> body);
                        case "bet_settlement" -> session.listener.onBetSettlement(session, () -> body);
                        case "bet_cancel" -> session.listener.onBetCancel(session, () -> body);
                        case "fixture_change" -> session.listener.onFixtureChange(session, () -> body);
                        default -> { }
                    }
                }
            }
        } catch (Exception e) {
            ELOGGER.info("Error Handling Feed Message ======> " + e);
        }
    }
}
