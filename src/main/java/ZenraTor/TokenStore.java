package ZenraTor;

/**
 * Where OAuth tokens are kept between connections.
 */
interface TokenStore {
}
