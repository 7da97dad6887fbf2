package prematch.controllers;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

public class RabbitMqController {
    private Connection connection;

    /** A channel of its own each call, on the broker on this machine. */
    public Channel start() throws Exception {
        // One connection serves every channel this returns.
        if (connection == null) {
            connection = new ConnectionFactory().newConnection();
        }
        Channel channel = connection.createChannel();
        // Redeclaring needs the same arguments, or the broker closes the channel.
        channel.exchangeDeclare("KWIK_PREMATCH", "fanout", true);
        return channel;
    }
}
