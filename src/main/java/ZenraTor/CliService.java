package ZenraTor;

/**
 * The HiveServer2 service (TCLIService) as the driver calls it.
 */
public class CliService {

    public static class Client {
        private final TProtocol protocol;
        /**
         * Incremented before each call, and every reply must echo it.
         */
        private int seqid;

        /**
         * The context is the connection the client serves; the calls need nothing from it.
         */
        public Client(TProtocol protocol, SessionContext context) {
            this.protocol = protocol;
        }

        /**
         * Sends one call and reads its reply into the result struct, whose field 0 is the
         * response.
         */
        private <T extends TBase> T call(String name, TBase args, T result) throws TException {
            // Message type 1 is a Thrift CALL; seqid is incremented first so each call has its own
            // id.
            this.protocol.writeMessageBegin(new TMessage(name, (byte)1, ++this.seqid));
            this.protocol.writeStructBegin(new TStruct(name + "_args"));
            // The request goes as field 1, type 12 (struct), of an args struct named after the
            // call.
            this.protocol.writeFieldBegin(new TField("req", (byte)12, (short)1));
            args.write(this.protocol);
            this.protocol.writeFieldEnd();
            this.protocol.writeFieldStop();
            this.protocol.writeStructEnd();
            this.protocol.writeMessageEnd();
            // Flushes so the request is fully sent before the reply is read.
            this.protocol.getTransport().flush();

            TMessage reply = this.protocol.readMessageBegin();
            // Type 3 is a Thrift EXCEPTION: field 1 is read as the message, the rest is skipped,
            // and the call throws.
            if (reply.type == 3) {
                String message = null;
                this.protocol.readStructBegin();
                for (TField f = this.protocol.readFieldBegin(); f.type != 0; f = this.protocol.readFieldBegin()) {
                    if (f.id == 1 && f.type == 11) {
                        message = this.protocol.readString();
                    } else {
                        TProtocolUtil.skip(this.protocol, f.type);
                    }
                    this.protocol.readFieldEnd();
                }
                this.protocol.readStructEnd();
                this.protocol.readMessageEnd();
                throw new TException(message == null ? name + " failed" : message);
            }
            // Checked after the exception case, so an exception reply is thrown even when its
            // sequence id does not match.
            if (reply.seqid != this.seqid) {
                throw new TException(name + " failed: out of sequence response");
            }
            // Field 0, a struct, holds the success value; a reply without it counts as a failure.
            boolean found = false;
            this.protocol.readStructBegin();
            for (TField f = this.protocol.readFieldBegin(); f.type != 0; f = this.protocol.readFieldBegin()) {
                if (f.id == 0 && f.type == 12) {
                    result.read(this.protocol);
                    found = true;
                } else {
                    TProtocolUtil.skip(this.protocol, f.type);
                }
                this.protocol.readFieldEnd();
            }
            this.protocol.readStructEnd();
            this.protocol.readMessageEnd();
            if (!found) {
                throw new TException(name + " failed: unknown result");
            }
            return result;
        }

        /**
         * Each call is one round trip; the client does no locking, so callers hold
         * ClientSession.getLock() for it.
         */
        public OpenSessionResp openSession(OpenSessionReq req) throws TException {
            return call("OpenSession", req, new OpenSessionResp());
        }

        public CloseSessionResp closeSession(CloseSessionReq req) throws TException {
            return call("CloseSession", req, new CloseSessionResp());
        }

        public ExecuteStatementResp executeStatement(ExecuteStatementReq req) throws TException {
            return call("ExecuteStatement", req, new ExecuteStatementResp());
        }

        public OperationStatusResp getOperationStatus(OperationStatusReq req) throws TException {
            return call("GetOperationStatus", req, new OperationStatusResp());
        }

        public GetResultSetMetadataResp getResultSetMetadata(GetResultSetMetadataReq req) throws TException {
            return call("GetResultSetMetadata", req, new GetResultSetMetadataResp());
        }

        public FetchResultsResp fetchResults(FetchResultsReq req) throws TException {
            return call("FetchResults", req, new FetchResultsResp());
        }

        public CloseOperationResp closeOperation(CloseOperationReq req) throws TException {
            return call("CloseOperation", req, new CloseOperationResp());
        }

        public GetSchemasResp getSchemas(GetSchemasReq req) throws TException {
            return call("GetSchemas", req, new GetSchemasResp());
        }

        public GetTablesResp getTables(GetTablesReq req) throws TException {
            return call("GetTables", req, new GetTablesResp());
        }

        public GetColumnsResp getColumns(GetColumnsReq req) throws TException {
            return call("GetColumns", req, new GetColumnsResp());
        }
    }
}
