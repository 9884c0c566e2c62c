#!/usr/bin/env bash
# The start, with a stand-in for the web server behind the connection check (https://www.google.com): Debian's
# openssl s_server answers on 127.0.0.1:443 with a certificate made now, and the app's JVM reaches it through
# its own settings (a hosts file and a trust store); the URL in the code stays. Binding port 443 needs root.
# Usage: bash stubs/start.sh DATABASE.json [STORAGE_FOLDER]
set -euo pipefail
database=$(realpath "${1:?usage: bash stubs/start.sh DATABASE.json [STORAGE_FOLDER]}")
storage=$(realpath -m "${2:-${TMPDIR:-/tmp}/firebase-storage}")
work=$(mktemp -d)
trap 'kill $responder 2>/dev/null; rm -rf "$work"' EXIT
openssl req -x509 -newkey rsa:2048 -nodes -days 1 -subj /CN=www.google.com -addext subjectAltName=DNS:www.google.com \
	-keyout "$work/key.pem" -out "$work/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias responder -file "$work/cert.pem" -keystore "$work/trust.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
echo "127.0.0.1 www.google.com" > "$work/hosts"
openssl s_server -accept 127.0.0.1:443 -cert "$work/cert.pem" -key "$work/key.pem" -www -quiet &
responder=$!
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false -Dstart.args="-Djdk.net.hosts.file=$work/hosts \
-Djavax.net.ssl.trustStore=$work/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
-Dfirebase.database.file=$database -Dfirebase.storage.dir=$storage"
