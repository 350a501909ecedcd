package shopapi;

/**
 * Shop API stand-in: one served function path; it reads the request and answers it.
 */
interface Api {
	Reply handle(Req r) throws Exception;
}
