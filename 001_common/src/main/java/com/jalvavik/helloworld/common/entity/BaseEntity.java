/*
 * Mapped superclass giving each subclass entity a Long primary key generated by the JPA provider.
 * The mapping annotations sit on the getter, which makes property access the default for
 * subclasses.
 */
package com.jalvavik.helloworld.common.entity;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    @Id
    @GeneratedValue
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
