package ZenraTor;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * A socket to the server through an SSH tunnel: the SSH server given by SSHServer and SSHPort
 * forwards a local port to the server's host and port. SSHAuthMode PUBLIC_KEY signs in with the
 * key file SSHClientCert, anything else with SSHPassword; SSHServerFingerPrint, when set, must
 * match the SSH server's key. With UseSSL the tunnel carries TLS.
 */
public class SshConnection extends PlainConnection {
    private final int timeout;
    private SessionExtension extension;
    private Session tunnel;

    public SshConnection(String host, int port, TransportParams params, int timeout) {
        super(host, port, params);
        this.timeout = timeout;
    }

    public void setExtension(SessionExtension extension) {
        this.extension = extension;
    }

    @Override
    public void open() throws TException {
        try {
            JSch jsch = new JSch();
            if ("PUBLIC_KEY".equalsIgnoreCase(this.params.get("SSHAuthMode"))) {
                jsch.addIdentity(this.params.get("SSHClientCert"), this.params.get("SSHClientCertPassword"));
            }
            String sshPort = this.params.get("SSHPort");
            this.tunnel = jsch.getSession(this.params.get("SSHUser"), this.params.get("SSHServer"),
                    StringUtils.isBlank(sshPort) ? 22 : Integer.parseInt(sshPort.trim()));
            if (this.params.get("SSHPassword") != null) {
                this.tunnel.setPassword(this.params.get("SSHPassword"));
            }
            String fingerPrint = this.params.get("SSHServerFingerPrint");
            this.tunnel.setConfig("StrictHostKeyChecking", "no");
            this.tunnel.connect(this.timeout * 1000);
            if (!StringUtils.isBlank(fingerPrint)
                    && !fingerPrint.equalsIgnoreCase(this.tunnel.getHostKey().getFingerPrint(jsch))) {
                throw new TException("The SSH server's key does not match SSHServerFingerPrint.");
            }
            int localPort = this.tunnel.setPortForwardingL("127.0.0.1", 0, this.host, this.port);
            PlainConnection local = new PlainConnection("127.0.0.1", localPort, this.params);
            if (StringUtils.toBoolean(this.params.get("UseSSL"), false)) {
                SslHelper helper = new SslHelper(this.host, this.port);
                helper.configure(null);
                local = new SslConnection("127.0.0.1", localPort, this.params, this.timeout, helper);
            }
            local.open();
            attach(local.socket);
        } catch (JSchException | IOException | GeneralSecurityException e) {
            close();
            throw new TException("SSH tunnel to " + this.params.get("SSHServer") + " failed: " + e.getMessage(), e);
        } catch (TException e) {
            close();
            throw e;
        }
    }

    @Override
    public void close() {
        super.close();
        if (this.tunnel != null) {
            this.tunnel.disconnect();
            this.tunnel = null;
        }
    }
}
