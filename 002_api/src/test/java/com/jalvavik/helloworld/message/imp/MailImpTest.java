package com.jalvavik.helloworld.message.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;
import com.jalvavik.helloworld.Application;
import com.jalvavik.helloworld.message.api.MailApi;
import com.jalvavik.helloworld.message.entity.MailParam;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = Application.class)
public class MailImpTest {
    // application.properties 中的 SMTP 服务器
    @Rule
    public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @Autowired
    private MailApi mailApi;

    private static MailParam mail(String to, String subject) {
        MailParam mailParam = new MailParam();
        mailParam.setFrom("robot@jalvavik.com");
        mailParam.setTo(to);
        mailParam.setSubject(subject);
        mailParam.setContent("内容: " + subject);
        return mailParam;
    }

    @Test
    public void sendMail() throws Exception {
        assertTrue(mailApi.sendMail(mail("tom@jalvavik.com", "邮件一")));
        assertTrue(mailApi.sendMail(mail("amy@jalvavik.com", "mail two")));
        // An empty recipient must fail without delivering anything, which is why only two messages
        // are counted below.
        assertFalse(mailApi.sendMail(mail("", "mail three")));

        MimeMessage[] messages = greenMail.getReceivedMessages();
        assertEquals(2, messages.length);
        // Received messages are read in the order they were sent.
        assertEquals("tom@jalvavik.com", messages[0].getAllRecipients()[0].toString());
        assertEquals("邮件一", messages[0].getSubject());
        // trim drops line breaks that the mail transport may add at the end of the text.
        assertEquals("内容: 邮件一", messages[0].getContent().toString().trim());
        assertEquals("amy@jalvavik.com", messages[1].getAllRecipients()[0].toString());
        assertEquals("mail two", messages[1].getSubject());
    }
}
