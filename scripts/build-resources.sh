#!/usr/bin/env bash
# Makes R and the resource APK with Debian's aapt, unpacks the support library AARs into the class
# folders, writes Robolectric's test_config.properties and the stand-ins' TLS certificate.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools $t/stubs

res=(-S src/main/res) packages=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do unzip -q -o "$jar" -d $t/classes || true; done
done
for aar in $t/aar-test/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do unzip -q -o "$jar" -d $t/test-classes || true; done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ixleren.ICVC
PROPS

if [ ! -f $t/stubs/truststore.p12 ]; then
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore $t/stubs/keystore.p12 -storepass changeit -dname CN=www.commandref.example \
        -ext SAN=dns:www.commandref.example
    keytool -exportcert -alias stubs -keystore $t/stubs/keystore.p12 -storepass changeit -file $t/stubs/stubs.cer
    keytool -importcert -noprompt -alias stubs -storetype PKCS12 -keystore $t/stubs/truststore.p12 \
        -storepass changeit -file $t/stubs/stubs.cer
fi
