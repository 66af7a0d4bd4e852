/*
 * Holds a digest engine together with an algorithm code, a finished flag and a running counter.
 * The strict flag is passed on when a digest is created or duplicated, so setStrict must come
 * before selectDigest or setDigest to take effect. update, feed and getDigest delegate to the
 * current digest, which is null until one of those two is called.
 */
package ZenraTor;

class HashState {

  public DigestEngine digest;

  private int algorithm;

  private boolean finished = false;

  private long counter = 0;

  private boolean strict = true;

  /**
   * Set strict flag.
   * 
   * @param strict = boolean to be set
   */
  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  public void selectDigest(int algo) throws Exception {
    digest = DigestEngine.create(algo, strict);
  }

  public void setDigest(DigestEngine newdigest) throws Exception {
    digest = newdigest.duplicate(strict);
  }

  /**
   * Get algorithm.
   * 
   * @return the algorithm
   */
  public int getAlgorithm() {
    return algorithm;
  }

  /**
   * Set the algorithm.
   * 
   * @param algorithm
   *     the algorithm to set
   */
  public void setAlgorithm(int algorithm) {
    this.algorithm = algorithm;
  }

  public void markFinished() {
    finished = true;
    counter = 0;
  }

  public boolean isFinished() {
    return finished;
  }

  public long nextCounter() {
    // Post-increment: successive calls return 0, 1, 2 and so on, and markFinished makes the next
    // call return 0 again.
    return counter++;
  }

  public void update(byte[] b) throws CryptoException {
    digest.update(b);
  }

  public void updateWith(byte[] b1, byte[] b2) throws CryptoException {
    digest.updateBoth(b1, b2);
  }

  public void feed(byte[] b) {
    digest.update(b);
  }

  public byte[] getDigest() {
    return digest.result();
  }

}
