package standin;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Objects;
import java.util.Properties;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.Sasl;
import org.apache.hive.service.rpc.thrift.TCLIService;
import org.apache.kerby.kerberos.kerb.client.JaasKrbUtil;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.StaticDecisionForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TSaslServerTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.apache.thrift.transport.TTransportFactory;

/**
 * Stand-in for an Impala server, for runs and tests: a HiveServer2 Thrift server on 127.0.0.1
 * that hands every statement and metadata call to an in-memory H2 database. Settings (system
 * properties for main): hs2.port (default 21050; 0 picks a free port) and hs2.init, a SQL file
 * run at start-up; hs2.auth NOSASL (default), LDAP (SASL PLAIN, or basic authentication over
 * HTTP, of the one account hs2.user with hs2.password) or KERBEROS (SASL GSSAPI as
 * impala/127.0.0.1 of an in-process KDC, which writes krb5.conf, the stand-in's keytab and a
 * ticket cache krb5cc of hs2.user into hs2.kdc.dir, default target/kdc); hs2.keystore and
 * hs2.keystore.password, a PKCS12 key store that turns TLS on; hs2.transport=http, Thrift over
 * HTTP POSTs to /cliservice (or hs2.httppath); hs2.ssh.port, an SSH server there that signs
 * hs2.user in with hs2.password and forwards connections to the stand-in's port.
 */
public class Hs2StandIn {
    private static final String REALM = "EXAMPLE.COM";
    private final Connection keepAlive;
    private final Hs2StandInService service;
    private TServer server;
    private HttpServer http;
    private SshServer ssh;
    private SimpleKdcServer kdc;
    private int port;

    public Hs2StandIn(int port, String initSql) throws Exception {
        this(port, initSql, new Properties());
    }

    public Hs2StandIn(int port, String initSql, Properties settings) throws Exception {
        String url = "jdbc:h2:mem:hs2-" + System.nanoTime()
                + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1";
        this.keepAlive = DriverManager.getConnection(url);
        try (Statement s = this.keepAlive.createStatement()) {
            s.execute("CREATE SCHEMA IF NOT EXISTS `default`");
            s.execute("SET SCHEMA `default`");
            s.execute("CREATE ALIAS version FOR 'standin.Hs2StandIn.version'");
            if (initSql != null) {
                for (String sql : new String(Files.readAllBytes(Paths.get(initSql)), "UTF-8").split(";")) {
                    if (!sql.trim().isEmpty()) {
                        s.execute(sql);
                    }
                }
            }
        }
        this.service = new Hs2StandInService(url);
        TCLIService.Processor<Hs2StandInService> processor = new TCLIService.Processor<>(this.service);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        String auth = settings.getProperty("hs2.auth", "NOSASL");
        String user = settings.getProperty("hs2.user");
        String password = settings.getProperty("hs2.password");
        SSLContext tls = settings.getProperty("hs2.keystore") == null ? null
                : tls(settings.getProperty("hs2.keystore"), settings.getProperty("hs2.keystore.password", ""));
        if ("http".equalsIgnoreCase(settings.getProperty("hs2.transport"))) {
            InetSocketAddress address = new InetSocketAddress(loopback, port);
            if (tls == null) {
                this.http = HttpServer.create(address, 0);
            } else {
                HttpsServer https = HttpsServer.create(address, 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                this.http = https;
            }
            HttpContext context = this.http.createContext("/" + settings.getProperty("hs2.httppath", "cliservice"),
                    exchange -> post(processor, exchange));
            if ("LDAP".equalsIgnoreCase(auth)) {
                context.setAuthenticator(new BasicAuthenticator("hs2") {
                    @Override
                    public boolean checkCredentials(String name, String secret) {
                        return Objects.equals(user, name) && Objects.equals(password, secret);
                    }
                });
            }
            this.port = this.http.getAddress().getPort();
        } else {
            ServerSocket socket = tls == null ? new ServerSocket(port, 50, loopback)
                    : tls.getServerSocketFactory().createServerSocket(port, 50, loopback);
            this.port = socket.getLocalPort();
            TThreadPoolServer.Args args = new TThreadPoolServer.Args(new TServerSocket(socket))
                    .processor(processor).protocolFactory(new TBinaryProtocol.Factory());
            if ("LDAP".equalsIgnoreCase(auth)) {
                PlainSaslServer.register();
                args.transportFactory(new TSaslServerTransport.Factory("PLAIN", "ldap", "127.0.0.1", null, account(user, password)));
            } else if ("KERBEROS".equalsIgnoreCase(auth)) {
                args.transportFactory(kerberos(new File(settings.getProperty("hs2.kdc.dir", "target/kdc")), user, password));
            }
            this.server = new TThreadPoolServer(args);
        }
        if (settings.getProperty("hs2.ssh.port") != null) {
            this.ssh = SshServer.setUpDefaultServer();
            this.ssh.setHost("127.0.0.1");
            this.ssh.setPort(Integer.parseInt(settings.getProperty("hs2.ssh.port")));
            this.ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
            this.ssh.setPasswordAuthenticator((name, secret, session) -> Objects.equals(user, name) && Objects.equals(password, secret));
            this.ssh.setForwardingFilter(new StaticDecisionForwardingFilter(false) {
                @Override
                public boolean canConnect(Type type, SshdSocketAddress address, Session session) {
                    return "127.0.0.1".equals(address.getHostName()) && address.getPort() == Hs2StandIn.this.port;
                }
            });
        }
    }

    private static SSLContext tls(String keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Checks a PLAIN sign-in against the one account.
     */
    private static CallbackHandler account(String user, String password) {
        return callbacks -> {
            String name = ((NameCallback)callbacks[0]).getName();
            String secret = new String(((PasswordCallback)callbacks[1]).getPassword());
            ((AuthorizeCallback)callbacks[2]).setAuthorized(Objects.equals(user, name) && Objects.equals(password, secret));
        };
    }

    /**
     * Starts the KDC, makes the stand-in's principal and keytab and the user's ticket cache, and
     * signs the stand-in in with its keytab for the GSSAPI sign-ins it serves.
     */
    private TTransportFactory kerberos(File dir, String user, String password) throws Exception {
        dir.mkdirs();
        this.kdc = new SimpleKdcServer();
        this.kdc.setWorkDir(dir);
        this.kdc.setKdcHost("127.0.0.1");
        this.kdc.setKdcRealm(REALM);
        this.kdc.setAllowUdp(false);
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            this.kdc.setKdcTcpPort(free.getLocalPort());
        }
        this.kdc.init();
        this.kdc.start();
        File keytab = new File(dir, "hs2.keytab");
        keytab.delete();
        this.kdc.createAndExportPrincipals(keytab, "impala/127.0.0.1");
        this.kdc.createPrincipal(user, password);
        this.kdc.getKrbClient().storeTicket(this.kdc.getKrbClient().requestTgt(user, password), new File(dir, "krb5cc"));
        Subject subject = JaasKrbUtil.loginUsingKeytab("impala/127.0.0.1@" + REALM, keytab);
        TSaslServerTransport.Factory sasl = new TSaslServerTransport.Factory("GSSAPI", "impala", "127.0.0.1",
                Collections.singletonMap(Sasl.QOP, "auth"), callbacks -> {
                    AuthorizeCallback authorize = (AuthorizeCallback)callbacks[0];
                    authorize.setAuthorized(authorize.getAuthenticationID().equals(authorize.getAuthorizationID()));
                });
        return new TTransportFactory() {
            @Override
            public TTransport getTransport(TTransport transport) throws TTransportException {
                try {
                    return Subject.doAs(subject, (PrivilegedExceptionAction<TTransport>)() -> sasl.getTransport(transport));
                } catch (PrivilegedActionException e) {
                    throw new TTransportException(e.getException());
                }
            }
        };
    }

    /**
     * Answers one Thrift call POSTed over HTTP.
     */
    private static void post(TProcessor processor, HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            TTransport transport = new TIOStreamTransport(exchange.getRequestBody(), out);
            processor.process(new TBinaryProtocol(transport), new TBinaryProtocol(transport));
        } catch (TException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
        exchange.sendResponseHeaders(200, out.size());
        exchange.getResponseBody().write(out.toByteArray());
        exchange.close();
    }

    public int getPort() {
        return this.port;
    }

    public int getSshPort() {
        return this.ssh.getPort();
    }

    /**
     * Impala's version(), which H2 lacks: H2's version.
     */
    public static String version() {
        return org.h2.engine.Constants.FULL_VERSION;
    }

    /**
     * The operations that the driver has not closed yet.
     */
    public int openOperations() {
        return this.service.openOperations();
    }

    public Hs2StandIn start() throws Exception {
        if (this.ssh != null) {
            this.ssh.start();
        }
        if (this.http != null) {
            this.http.start();
            return this;
        }
        Thread t = new Thread(this.server::serve, "hs2-stand-in");
        t.setDaemon(true);
        t.start();
        while (!this.server.isServing()) {
            Thread.sleep(10);
        }
        return this;
    }

    public void stop() throws Exception {
        if (this.http != null) {
            this.http.stop(0);
        } else {
            this.server.stop();
        }
        if (this.ssh != null) {
            this.ssh.stop();
        }
        if (this.kdc != null) {
            this.kdc.stop();
        }
        this.keepAlive.close();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("hs2.port", "21050"));
        Hs2StandIn standIn = new Hs2StandIn(port, System.getProperty("hs2.init"), System.getProperties()).start();
        System.out.println("HiveServer2 stand-in listening on 127.0.0.1:" + standIn.getPort()
                + (standIn.ssh == null ? "" : ", SSH on 127.0.0.1:" + standIn.getSshPort()));
        Thread.currentThread().join();
    }
}
