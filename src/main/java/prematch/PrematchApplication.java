/*
 * Starts a Spring Boot application, then connects to a Unified Odds feed whose messages go to two
 * listeners built with a RabbitMqController connection, an exchange name and a routing key. main
 * builds the SDK configuration, reads a recovery timestamp from a local text file, sets producer 3
 * to recover from it, registers a prematch-only session and then opens the feed. Any exception
 * during startup is printed and logged rather than rethrown, so main returns normally.
 */
package prematch;

import com.sportradar.unifiedodds.sdk.MessageInterest;
import com.sportradar.unifiedodds.sdk.ProducerManager;
import com.sportradar.unifiedodds.sdk.UofSdk;
import com.sportradar.unifiedodds.sdk.UofSessionBuilder;
import com.sportradar.unifiedodds.sdk.cfg.Environment;
import com.sportradar.unifiedodds.sdk.cfg.UofConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import prematch.Listeners.MyOddsFeedListener;
import prematch.Listeners.SDKGlobalEventsListenerImpl;
import prematch.controllers.RabbitMqController;

@SpringBootApplication
public class PrematchApplication {
 
    private final static String EXCHANGE_NAME = "KWIK_PREMATCH";
    private final static String ROUTING_KEY = "" ;
    
    // file holding the recovery timestamp
    private static final String FILENAME = "time.txt";
    public static void main(String[] args) {
    	
    	Logger ILOGGER=LoggerFactory.getLogger("infoLogger");
    	Logger ELOGGER=LoggerFactory.getLogger("errorLogger");
    	RabbitMqController Rc=new RabbitMqController();
    	
    	try {
    		
        SpringApplication.run(PrematchApplication.class, args);
        
        // Each listener is passed the result of its own Rc.start() call, together with the same
        // exchange name and routing key.
        MyOddsFeedListener listener = new MyOddsFeedListener(Rc.start(),EXCHANGE_NAME,ROUTING_KEY);
        SDKGlobalEventsListenerImpl GlobalListener = new SDKGlobalEventsListenerImpl(Rc.start(),EXCHANGE_NAME,ROUTING_KEY);
         UofConfiguration config= UofSdk.getUofConfigurationBuilder()
                 
                .setAccessToken("YOUR_ACCESS_TOKEN")
                .selectEnvironment(Environment.Integration)
                .setNodeId(334)
                .setDefaultLanguage(Locale.ENGLISH)

                .build();
            
            UofSdk oddsFeed =  new UofSdk(GlobalListener,config);

            ProducerManager pm = null;
            // Computed before recovery so the catch block has a fallback of the current time minus
            // five minutes, e.g. a run at 12:05 yields 12:00 in epoch milliseconds.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, -5);
            
            // Holds 0 when the file is missing, its first line is empty, or that line is not a
            // number.
            long value=readFromFile();
            
            ILOGGER.info("Spring Boot started successfully"+value);
            // recover producer 3 from the stored timestamp
            pm = oddsFeed.getProducerManager();
            // The recovery timestamp must be set before open(), since the SDK starts producer
            // recovery when the feed opens.
            // A timestamp too old for the SDK falls back to five minutes ago.
            try {
                pm.setProducerRecoveryFromTimestamp(3,value);
            } catch (IllegalArgumentException e) {
                pm.setProducerRecoveryFromTimestamp(3,cal.getTimeInMillis());
            }

            UofSessionBuilder sessionBuilder = oddsFeed.getSessionBuilder();

            sessionBuilder
                    .setListener(listener)
                    .setMessageInterest(MessageInterest.PrematchMessagesOnly)
                    .build();
        
            oddsFeed.open();
        
        ILOGGER.info("Spring Boot started successfully"+value);
            
    	} catch(Exception e) {
    		System.out.print(e);
        	ELOGGER.info("Spring Boot Start Error"+ e);
  
    	}
    }
    
    /**
     * Reads only the first line of time.txt, resolved against the working directory, and parses it
     * as a long. For example, "12345" gives 12345, while " 12345" with a leading space throws
     * NumberFormatException and yields 0. Errors are printed, not thrown.
     */
    private static long readFromFile() {
        long value = 0;
        try (BufferedReader br = new BufferedReader(new FileReader(FILENAME))) {
            String line = br.readLine();
            if (line != null && !line.isEmpty()) {
                value = Long.parseLong(line);
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    
    
}
