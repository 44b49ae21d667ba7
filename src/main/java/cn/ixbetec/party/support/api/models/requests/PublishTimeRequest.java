package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a published time.
 */
public class PublishTimeRequest {
}
