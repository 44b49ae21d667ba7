/*
 * An empty Serializable base, so subclasses inherit Java serialization.
 */
package cn.ixbetec.party.support.api.models.base;

import java.io.Serializable;

public class BaseObj implements Serializable {
}
