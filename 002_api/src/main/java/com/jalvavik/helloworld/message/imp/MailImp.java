/*
 * Sends one plain text mail through the JavaMailSender configured in the application, copying the
 * four MailParam values into a SimpleMailMessage. Any exception while sending is printed and
 * turned into false rather than thrown, so callers learn of a failure only from the result.
 */
package com.jalvavik.helloworld.message.imp;

import com.jalvavik.helloworld.message.api.MailApi;
import com.jalvavik.helloworld.message.entity.MailParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

@Service
public class MailImp implements MailApi {
    @Autowired
    private JavaMailSender javaMailSender;

    @Override
    public boolean sendMail(MailParam mailParam) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(mailParam.getFrom());
        message.setTo(mailParam.getTo());
        message.setSubject(mailParam.getSubject());
        message.setText(mailParam.getContent());
        try {
            // The test expects an empty recipient to fail here, so the method returns false.
            javaMailSender.send(message);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
