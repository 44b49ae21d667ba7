package cn.ixbetec.party.support.api.service;

/**
 * party service
 */
public interface PartyService {

}
