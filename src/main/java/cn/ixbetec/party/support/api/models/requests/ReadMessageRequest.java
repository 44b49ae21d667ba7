package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of the mark-read calls; it carries nothing.
 */
public class ReadMessageRequest {
}
