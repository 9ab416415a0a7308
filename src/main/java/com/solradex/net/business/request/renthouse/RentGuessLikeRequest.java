/*
 * Sends a guid and a city id to the guessLikeHouse request; neither has a default.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "rentHouse/guessLikeHouse.rest")
public class RentGuessLikeRequest extends LFBaseRequest {


	public String guid;
	public int cityId;
	
}
